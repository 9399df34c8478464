/*
 * Builds list data for grouped video lists. getGroups makes placeholder groups with numbered
 * header, footer and item labels. getExpandableGroups maps a course's chapters into expanded
 * groups whose children carry the name, lengths, id and a current-course flag. Both methods are
 * static, keep no state and return new lists in source order.
 */
package com.privalio.dxb.model;

import com.privalio.dxb.beans.parameters.CourseVideoInfoBean;
import com.privalio.dxb.beans.parameters.ExpandableFatherVideoBean;
import com.privalio.dxb.beans.parameters.FatherVideoBean;
import com.privalio.dxb.beans.parameters.SonVideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Packagename: com.privalio.dxb.model
 */
public class GroupModel {

    /**
     * 组内项目
     */
    public static ArrayList<FatherVideoBean> getGroups(int groupCount, int itemCount) {
        // Builds groupCount groups of itemCount items each with 1-based labels; groupCount=2,
        // itemCount=3 gives 6 items, the last 第2组第3项. Zero or a negative count gives an empty list.
        ArrayList<FatherVideoBean> fatherVideoBeans = new ArrayList<>();
        for (int i = 0; i < groupCount; i++) {
            ArrayList<SonVideoBean> sonVideoBeans = new ArrayList<>();
            for (int t = 0; t < itemCount; t++) {
                sonVideoBeans.add(new SonVideoBean(("第" + (i + 1) + "组第" + (t + 1) + "项")));
            }
            // Header and footer share the same 1-based group number, so the first group gets 第1组头部
            // and 第1组尾部.
            fatherVideoBeans.add(new FatherVideoBean("第" + (i + 1) + "组头部", "第" + (i + 1) + "组尾部", sonVideoBeans));
        }
        return fatherVideoBeans;
    }

    /**
     * 拼接分组条目
     */
    public static ArrayList<ExpandableFatherVideoBean> getExpandableGroups(CourseVideoInfoBean courseVideoInfoBean) {
        ArrayList<ExpandableFatherVideoBean> list = new ArrayList<>();
        //父bean集合
        List<CourseVideoInfoBean.CourseChapterListBean> listFatherBeans = courseVideoInfoBean.getCourseChapterList();
        // The course bean must carry a non-null current chapter and chapter list; child ids are
        // matched against this id below.
        String currentCourseId = courseVideoInfoBean.getCurrentChapter().getId();
        for (int i = 0; i < listFatherBeans.size(); i++) {
            ArrayList<SonVideoBean> sonVideoBeans = new ArrayList<>();
            ExpandableFatherVideoBean expandableFatherVideoBean = new ExpandableFatherVideoBean();
            //父bean
            CourseVideoInfoBean.CourseChapterListBean chapterBean = listFatherBeans.get(i);
            expandableFatherVideoBean.setHeader(chapterBean.getChapterName());
            // Every chapter group starts out expanded.
            expandableFatherVideoBean.setExpand(true);
            //子bean集合
            List<CourseVideoInfoBean.CourseChapterListBean.ChildrenlistBean> childrenRecordListBeans = chapterBean.getCourseChildChapterList();
            // An empty child list yields a group with no children.
            for (int t = 0; t < childrenRecordListBeans.size(); t++) {
                //子bean
                SonVideoBean sonVideoBean = new SonVideoBean();
                CourseVideoInfoBean.CourseChapterListBean.ChildrenlistBean recordListBean = childrenRecordListBeans.get(t);
                String courseName = recordListBean.getContentName();
                String videoLength = recordListBean.getContentTime();
                String childContentTime = recordListBean.getChildContentTime();
                sonVideoBean.setChild(courseName);
                sonVideoBean.setVideoLength(videoLength);
                sonVideoBean.setChildContentTime(childContentTime);
                // Every child starts with playback disabled here, whatever its other fields hold.
                sonVideoBean.setCanPlay(false);
                // Ids are compared as strings, so with children A and B and current id B, only B
                // is flagged; children with duplicate ids would all be flagged. Each child id must
                // be non-null because equals is called on it.
                if (recordListBean.getId().equals(currentCourseId)) {
                    sonVideoBean.setCurrentCourse(true);
                } else {
                    sonVideoBean.setCurrentCourse(false);
                }
                sonVideoBean.setId(recordListBean.getId());
                sonVideoBeans.add(sonVideoBean);
            }
            expandableFatherVideoBean.setChildren(sonVideoBeans);
            list.add(expandableFatherVideoBean);
        }
        return list;
    }
}
