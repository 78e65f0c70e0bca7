/*
 * Tracks open activities in one process-wide stack, oldest at the bottom and newest on top;
 * callers fill it with addActivity and drain it with removeActivity. The kill and clear methods
 * finish activities by identity, by exact class, or by class or direct superclass, popping from
 * the top so that screens above a target close first. Lookups iterate from the bottom, so when
 * several instances match, the oldest is taken as the target. The first getInstance creates the
 * singleton through the holder class, and that also creates the stack.
 */
package com.belvitro.wyk.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

public class AppManager {

    private static class InstanceHolder{
        private final static AppManager ACTIVITY_MANAGER = new AppManager();
    }

    /**
     * Static but assigned in the private constructor, which the holder runs once.
     */
    private static Stack<Activity> mActivityStack;
    private AppManager(){
        mActivityStack = new Stack<>();
    }

    public static AppManager getInstance(){
        return InstanceHolder.ACTIVITY_MANAGER ;
    }

    /**
     * 添加 Activity 到堆栈
     */
    public void addActivity(Activity activity){
        mActivityStack.add(activity) ;
    }

    /**
     * 获取堆栈中 Activity 的数量
     */
    public int countActivity(){
        return mActivityStack.size() ;
    }

    /**
     * 从堆栈中移除 Activity
     */
    public void removeActivity(Activity activity){
        mActivityStack.remove(activity) ;
    }

    /**
     * 是否为只有一个Activity
     */
    public boolean isRootActivity(){
        return mActivityStack.size() == 1 ;
    }

    /**
     * 判断 Activity 堆栈是否为空
     *
     * @return Boolean
     */
    public boolean isEmpty(){
        if (mActivityStack == null) {
            return true ;
        }
        return mActivityStack.isEmpty() ;
    }

    /**
     * 获取堆栈顶端的 Activity 对象
     */
    public Activity getTopActivity(){
        if (mActivityStack != null && mActivityStack.size() > 0) {
            return mActivityStack.lastElement() ;
        }
        return null ;
    }

    /**
     * 结束 Activity 堆栈顶端的 Activity 对象
     */
    public void killTopActivity(){
        // Requires a non-empty stack, because lastElement throws NoSuchElementException otherwise.
        Activity activity = mActivityStack.lastElement() ;
        killActivity(activity) ;
    }

    /**
     * 结束指定的 Activity 对象
     */
    public void killActivity(Activity activity){
        // An activity that is already finishing is left alone, stack entry included, so it is
        // neither removed nor finished twice.
        if (activity != null && activity.isFinishing() == false) {
            mActivityStack.remove(activity) ;
            activity.finish() ;
        }
    }

    /**
     * 结束指定的 Activity 对象
     */
    public void killActivity(Class<?> clazz){
        // Finishes every instance whose exact class matches; subclasses are not matched. Removal
        // goes through the iterator so the loop survives changes to the stack.
        for (Iterator<Activity> iterator = mActivityStack.iterator(); iterator.hasNext();) {
            Activity activity = iterator.next() ;
            if (activity.getClass().equals(clazz)) {
                iterator.remove() ;
                activity.finish() ;
            }
        }
    }

    /**
     * 移除 Activity 堆栈中指定 Activity之上的 Activity （包括该 Activity）
     *
     * @param clazz Activity class
     */
    public void removeActivityAndClearTop(Class<?> clazz){
        if (mActivityStack != null) {
            Activity activity = null;
            for (Activity temp : mActivityStack) {
                if (temp.getClass().equals(clazz)) {
                    activity = temp;
                    break;
                } else {
                    // Only the direct superclass is checked, so a class two levels below clazz is
                    // not found.
                    Class superClass = temp.getClass().getSuperclass();
                    if (superClass != null && superClass.equals(clazz)) {
                        activity = temp;
                        break;
                    }
                }
            }
            // 如果该 Activity 存在
            if (mActivityStack.contains(activity)) {
                // 直到该 Activity 在堆栈中被删除
                while (true) {

                    if (mActivityStack.empty()) {
                        return;
                    }

                    // Popping before killActivity means its remove call finds nothing, and popped
                    // entries leave the stack even when already finishing. Example: stack [A, B,
                    // C] with clazz B finishes C, then B, and leaves A.
                    Activity temp = mActivityStack.pop();

                    killActivity(temp) ;

                    if (temp == activity) {
                        return ;
                    }
                }
            }
        }
    }

    /**
     * 移除 Activity 对象到指定的 Activity（不包括该 Activity）
     * @param name Activity Name
     */
    public void removeActivityTo(String name){
        if (mActivityStack != null) {
            Activity otherActivity = null ;
            for (Activity temp : mActivityStack) {
                Logs.l(temp.getClass().getSimpleName());
                // Matches on simple class name only, so same-named classes from different packages
                // are treated alike.
                if (temp.getClass().getSimpleName().equals(name)) {
                    otherActivity = temp ;
                    break ;
                }
            }
            if (otherActivity == null) {
                return ;
            }
            // 直到该 Activity 在堆栈中被删除
            while (true) {
                if (mActivityStack.empty()) {
                    return;
                }
                // Peeks first so the target stays on the stack: [A, B, C] with name "B" pops and
                // finishes only C.
                Activity temp = mActivityStack.peek();

                if (temp == otherActivity) {
                    return ;
                }
                mActivityStack.pop();
                killActivity(temp) ;
            }
        }
    }

    /**
     * 判断 Activity 堆栈中，指定的 Activity（包括子类）是否存活
     * @param clazz 指定的 Activity class
     * @return Boolean
     */
    public boolean isActivityAlive(Class<?> clazz){
        boolean isAlive = false ;

        if (mActivityStack != null) {
            Activity activity = null;
            for (Activity temp : mActivityStack) {
                // Uses the same exact-or-direct-superclass rule as removeActivityAndClearTop. A
                // finishing activity still counts as alive.
                if (temp.getClass().equals(clazz)) {
                    activity = temp;
                    break;
                } else {
                    Class superClass = temp.getClass().getSuperclass();
                    if (superClass != null && superClass.equals(clazz)) {
                        activity = temp;
                        break;
                    }
                }
            }
            // 如果该 Activity 存在
            isAlive = (activity != null);
        }
        return isAlive ;
    }

    /**
     * 结束所有的 Activity 对象
     */
    public void killAllActivity(){
        // Finishes from the top down without checking whether each activity is already finishing.
        while(mActivityStack != null && !mActivityStack.empty()) {
            Activity activity = mActivityStack.pop() ;
            activity.finish() ;
        }

        if (mActivityStack != null) {
            // 清空数组元素
            mActivityStack.clear() ;
        }
    }

    /**
     * 退出应用程序
     */
    public void exitApp() {
        killAllActivity();
    }

    public boolean findActivity(Class<?> clazz){
        for (Iterator<Activity> iterator = mActivityStack.iterator(); iterator.hasNext();) {
            Activity activity = iterator.next() ;
            // Exact class only, unlike isActivityAlive.
            if (activity.getClass().equals(clazz)) {
                return true;
            }
        }
        return false;
    }

    public void recreateAllActivity(){
        // Walks by index from top to bottom. The two extras are removed first so the recreated
        // activities do not receive them again.
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            Activity act = mActivityStack.get(i);
            act.getIntent().removeExtra("h5OrderPay");
            act.getIntent().removeExtra("orderInfo");
            act.recreate() ;
        }
    }

    public boolean isTopLoginActivity(Class<?> clazz){
        Activity topActivity = getTopActivity() ;
        // Compares classes with ==, so a subclass on top does not count.
        if(topActivity !=null ){
            //判断顶端activity是否为指定的类
            if(topActivity.getClass() == clazz){
                //判断堆栈中是否不止一个activity
                if(mActivityStack != null && mActivityStack.size()>1){
                    return true ;
                }
            }
        }

        return  false;
    }
}
