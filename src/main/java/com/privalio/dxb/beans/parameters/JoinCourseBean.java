/*
 * Carries a duration and a study state, both as plain strings. Without annotations, a bean-based
 * mapper takes the property names from the accessors.
 */
package com.privalio.dxb.beans.parameters;

public class JoinCourseBean {

    private String duration;
    private String studyState;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStudyState() {
        return studyState;
    }

    public void setStudyState(String studyState) {
        this.studyState = studyState;
    }
}
