/*
 * Keeps a list of live activities, ordered oldest to newest, by listening to the application's
 * activity lifecycle. Created activities are appended and destroyed ones are removed. registerSelf
 * must be called once to hook the singleton into the Application and remember the application
 * context. The other methods read the list (top, bottom, the one before) or finish activities from
 * the top down.
 */
package com.xy.domes.dtbase.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * 方便管理Activity堆栈
 */
public class ActivityManger implements Application.ActivityLifecycleCallbacks {
    private static ActivityManger mInstance;
    private Context applicationContext;
    private LinkedList<Activity> stack = new LinkedList<>();

    /**
     * Lazily creates the shared instance; the inner null check stops two threads that both saw
     * null from each creating one.
     */
    public static ActivityManger getInstance() {
        if (mInstance == null) {
            synchronized (ActivityManger.class) {
                if (mInstance == null)
                    mInstance = new ActivityManger();
            }
        }
        return mInstance;
    }
    public Context getApplicationContext() {
        return applicationContext;
    }

    public void registerSelf(Context context) {
        ((Application)context.getApplicationContext()).registerActivityLifecycleCallbacks(getInstance());
        this.applicationContext = context.getApplicationContext();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The contains check keeps an activity that was already added by addActivity from
        // appearing twice.
        if (!stack.contains(activity)) {
            stack.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (stack.contains(activity)) {
            stack.remove(activity);
        }
    }

    /*****************************以下方法为便于用户自行管理堆栈****************************************/
    public void addActivity(Activity activity) {
        // Appends without a duplicate check, so calling this twice for the same activity leaves
        // two entries.
        stack.add(activity);
    }

    public Activity topActivity() {
        if (stack.isEmpty())
            return null;
        else
            return stack.getLast();
    }

    public Activity bottomActivity() {
        if (stack.isEmpty())
            return null;
        else
            return stack.getFirst();
    }


    public Activity frontActivity() {
        Activity front = null;
        try {
            if (!stack.isEmpty()) {
                // Returns the second entry from the top: with [A, B, C] it returns B. With a
                // single entry, get(-1) throws and the catch leaves the result null.
                front = stack.get(stack.size() - 2);
            }
        }catch (Exception ex){

        }
        return front;
    }

    /**
     * 某个Activity的上一个哪些Activity
     */
    public Activity frontActivity(Activity activity) {
        Activity value = null;
        try {
            if (!stack.isEmpty()&& stack.size() != 1) {
                // Walks up from the bottom, remembering each entry until one has the same class
                // name as the argument. With [A, B, C] and a C instance the result is B; with an A
                // instance it is null; with no match it is the top entry.
                for (Activity ctx : stack) {
                    if (activity.getClass().getCanonicalName().equals(ctx.getClass().getCanonicalName())) {
                        break;
                    } else {
                        value = ctx;
                    }
                }
            }
        }catch (Exception ex){

        }
        return value;
    }



    public boolean isContainActivity(Activity activity) {
        return stack.contains(activity);
    }

    public void exit() {
        exit(null);
    }

    public void exit(Activity activity) {
        // Finishes activities from the top down and stops at the given one, keeping it and
        // everything below it; with null the whole list is emptied. Entries are removed before
        // finish, so the later onActivityDestroyed finds them already gone.
        while (!stack.isEmpty()) {
            Activity tmp = stack.getLast();
            if (activity != null && tmp.equals(activity))
                break;
            stack.removeLast();
            if (!tmp.isFinishing())
                tmp.finish();
        }
    }
}
