package com.privalio.dxb.actities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 普通（非网页）页面的基类：onCreate 设置 getLayout() 的布局，然后依次调用
 * initConfig → initView → initData；页面离开前台时调用 release()，销毁时调用 destroy()。
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        initConfig();
        initView();
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        release();
    }

    @Override
    protected void onDestroy() {
        destroy();
        super.onDestroy();
    }

    /**
     * 加载布局
     */
    protected abstract int getLayout();

    /**
     * 初始化配置（在布局设置之后、initView 之前）
     */
    protected void initConfig() {
    }

    /**
     * 初始化页面
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 页面不再可见（onStop）时调用，子类在此释放或结束
     */
    protected void release() {
    }

    /**
     * 页面销毁（onDestroy）时调用，子类在此释放资源。
     * 必须是 public：API 34 起 Context 有同名的 public（隐藏）方法 destroy()
     */
    public void destroy() {
    }
}
