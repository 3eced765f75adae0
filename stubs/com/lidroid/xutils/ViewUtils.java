// Stand-in for xUtils 2 ViewUtils: sets @ContentView, fills @ViewInject fields and wires @OnClick methods by reflection.
package com.lidroid.xutils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    /** An activity gets its @ContentView layout first; a fragment is bound to its view, a view to itself. */
    public static void inject(Object target) {
        if (target instanceof Activity) {
            Activity activity = (Activity) target;
            ContentView contentView = target.getClass().getAnnotation(ContentView.class);
            if (contentView != null) {
                activity.setContentView(contentView.value());
            }
            inject(target, activity.getWindow().getDecorView());
        } else {
            inject(target, target instanceof Fragment ? ((Fragment) target).getView() : (View) target);
        }
    }

    /** Only ids found under root are bound, so several calls against different roots add up. */
    public static void inject(final Object target, View root) {
        try {
            for (Field field : target.getClass().getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                View view = inject == null ? null : root.findViewById(inject.value());
                if (view != null) {
                    field.setAccessible(true);
                    field.set(target, view);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        for (final Method method : target.getClass().getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick == null) {
                continue;
            }
            method.setAccessible(true);
            for (int id : onClick.value()) {
                View view = root.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(v -> {
                        try {
                            method.invoke(target, v);
                        } catch (InvocationTargetException e) {
                            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        }
                    });
                }
            }
        }
    }
}
