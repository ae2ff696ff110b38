/*
 * Binds classes to resources by reflection. A class annotated with @ContentViewInject gets its
 * layout set by resource name. Fields marked @ViewInject or @StringInject are then filled through
 * id and string lookups by name, and views whose annotation names a click method get a listener
 * that calls the matching @MethodInject method. The class also finds an @AIMethodInject method by
 * its AIMethod value and exact parameter types, and invokes it, reporting failures by Toast and
 * log. Every resource is resolved by name through getIdentifier in the context's package.
 */
package com.renledex.game7724.hezi.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.renledex.game7724.hezi.annotation.AIMethodInject;
import com.renledex.game7724.hezi.annotation.ContentViewInject;
import com.renledex.game7724.hezi.annotation.MethodInject;
import com.renledex.game7724.hezi.annotation.StringInject;
import com.renledex.game7724.hezi.annotation.ViewInject;
import com.renledex.game7724.hezi.common.AIMethod;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class InjectUtil {

    /**
     * 注入Activity
     */
    public static void inject(Activity activity) {
        if (activity == null)
            throw new NullPointerException("activity is null");
        ContentViewInject contentViewInject = activity.getClass().getAnnotation(ContentViewInject.class);
        // Without the annotation nothing is done, and that includes field injection.
        if (contentViewInject == null) return;
        int id = activity.getResources().getIdentifier(contentViewInject.name(), "layout", activity.getPackageName());
        // The layout has to be set before setField, so that findViewById can find the annotated
        // views.
        activity.setContentView(id);
        setField(activity, activity);
    }

    /**
     * 注入Dialog
     */
    public static void inject(Dialog dialog) {
        if (dialog == null)
            throw new NullPointerException("dialog is null");
        ContentViewInject contentViewInject = dialog.getClass().getAnnotation(ContentViewInject.class);
        if (contentViewInject == null) return;
        int id = dialog.getContext().getResources().getIdentifier(contentViewInject.name(), "layout", dialog.getContext().getPackageName());
        dialog.setContentView(id);
        // The dialog's own context supplies the resources and the package name.
        setField(dialog, dialog.getContext());
    }

    /**
     * 注入View
     */
    public static void inject(View view) {
        if (view == null)
            throw new NullPointerException("dialog is null");
        // No layout is set here; only fields are bound, so the view hierarchy must already exist.
        setField(view, view.getContext());
    }


    /**
     * 获取被赋值的field集合
     */
    private static List<Field> getResInjectField(Class clazz) {
        List<Field> fields = new ArrayList<Field>();
        getResInjectField0(fields, clazz);
        // Only the class and its direct superclass are scanned, so annotated fields declared
        // higher up are not bound.
        getResInjectField0(fields, clazz == null ? null : clazz.getSuperclass());
        return fields;
    }

    /**
     * 装配注解的字段
     *
     * @param fields 被赋值的field集合
     * @param clazz  注解的class对象
     */
    private static void getResInjectField0(List<Field> fields, Class clazz) {
        if (fields == null || clazz == null) return;
        Field[] declaredFields = clazz.getDeclaredFields();
        if (declaredFields == null || declaredFields.length == 0) return;
        for (Field field : declaredFields) {
            field.setAccessible(true);
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject != null)
                fields.add(field);
            StringInject stringInject = field.getAnnotation(StringInject.class);
            if (stringInject != null)
                fields.add(field);
        }
    }

    /**
     * 获取带有@MethodInject的method方法
     *
     * @return 带有@MethodInject的method
     */
    private static List<Method> getMethodsByInject(Class clazz) {
        // Only methods declared directly on the class are returned, and only those whose
        // annotation names a non-blank key.
        List<Method> methods = new ArrayList<Method>();
        if (clazz == null) return methods;
        Method[] ms = clazz.getDeclaredMethods();
        MethodInject methodInject;
        for (Method method : ms) {
            methodInject = method.getAnnotation(MethodInject.class);
            if (methodInject != null && methodInject.method() != null && !methodInject.method().trim().isEmpty()) {
                method.setAccessible(true);
                methods.add(method);
            }
        }
        return methods;
    }

    /**
     * 处理所有注解的字段
     *
     * @param bindObj 注解对象
     * @param context 上下文对象
     */
    private static void setField(Object bindObj, Context context) {
        if (bindObj == null) return;
        List<Field> fields = getResInjectField(bindObj.getClass());
        // With no injectable fields, click wiring is skipped as well.
        if (fields.size() == 0) return;
        List<Method> methods = getMethodsByInject(bindObj.getClass());
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        for (int i = 0, len = fields.size(); i < len; i++) {
            Field field = fields.get(i);
            field.setAccessible(true);
            try {
                StringInject stringInject = field.getAnnotation(StringInject.class);
                if (stringInject != null && context != null) {
                    // An unknown string name makes getIdentifier return 0 and getString throw. The
                    // catch below logs this and moves on to the next field.
                    String value = context.getString(resources
                            .getIdentifier(stringInject.name(), "string", packageName));
                    field.set(bindObj, value);
                }
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                View temp = null;
                if (viewInject != null) {
                    // The lookup depends on the kind of target; any other type leaves the field
                    // set to null.
                    if (bindObj instanceof Activity) {
                        int id = resources.getIdentifier(viewInject.name(), "id", packageName);
                        temp = ((Activity) bindObj).findViewById(id);
                    } else if (bindObj instanceof Dialog) {
                        int id = resources.getIdentifier(viewInject.name(), "id", packageName);
                        temp = ((Dialog) bindObj).findViewById(id);
                    } else if (bindObj instanceof View) {
                        int id = resources.getIdentifier(viewInject.name(), "id", packageName);
                        temp = ((View) bindObj).findViewById(id);
                    }
                    // The field is assigned even when no view was found, so a wrong id name leaves
                    // it null.
                    field.set(bindObj, temp);
                    // 设置点击响应
                    String onClickMethodName = viewInject.onClickMethod();
                    if (temp == null) continue;
                    if (onClickMethodName == null || onClickMethodName.trim().isEmpty()) continue;
                    if (methods.size() <= 0) continue;
                    for (final Method method : methods) {
                        final MethodInject methodInject = method.getAnnotation(MethodInject.class);
                        // Matched on the annotation's trimmed key, not the Java method name, and
                        // the first match wins.
                        if (onClickMethodName.trim().equals(methodInject.method().trim())) {// 找到指定响应点击事件方法
                            temp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // The handler receives the clicked view as its only
                                        // argument. Any exception it throws is printed and
                                        // swallowed.
                                        method.invoke(bindObj, v);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // A failure on one field does not stop the remaining fields.
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取相匹配AIMethod和args参数的方法（通过注解匹配获取方法）
     *
     * @param bindObj  set过的字段(被处理过的)
     * @param methods  处理完成的方法
     * @param aiMethod 指定调用的方法
     * @param args     方法参数
     */
    public static Method getMethod(Object bindObj, List<Method> methods, AIMethod aiMethod, Class<?>[] args) {
        // Only the first method whose @AIMethodInject value equals aiMethod is checked. Its
        // parameter types must then equal args exactly, position by position. For example, a
        // method taking (String, int) matches {String.class, int.class} but not {String.class,
        // Integer.class}, and null is returned even if a later method would fit.
        if (bindObj == null || aiMethod == null) return null;
        if (methods == null || methods.size() == 0) return null;
        Method temp = null;
        AIMethodInject aiMethodInject;
        // 查找方法名
        for (Method m : methods) {
            aiMethodInject = m.getAnnotation(AIMethodInject.class);
            if (aiMethodInject == null) continue;
            if (aiMethodInject.method() == aiMethod) {
                temp = m;
                break;
            }
        }
        if (temp == null) return null;
        // 查找参数
        Class[] params = temp.getParameterTypes();
        if (params == null) {
            if (args == null || args.length == 0) {
                return temp;
            } else return null;
        }
        // A null args array counts as an empty parameter list.
        if (args == null) {
            if (params.length == 0) {
                return temp;
            } else return null;
        }
        if (params.length != args.length) return null;
        boolean paramOk = true;
        for (int i = 0, len = params.length; i < len; i++) {
            if (!params[i].equals(args[i])) {
                paramOk = false;
                break;
            }
        }
        return paramOk ? temp : null;
    }

    /**
     * 反射调用指定方法
     *
     * @param c      弹出提示用
     * @param action 动作
     * @param args   参数
     */
    public static Object invokeApiMethod(Context c, Object action, Method method, Object[] args) {
        // A missing target or method is shown to the user and returns null, the same result as a
        // void method or a failed call.
        if (action == null) {
            showMsg(c, "找不到相关类");
            return null;
        }
        if (method == null) {
            showMsg(c, "找不到方法调用");
            return null;
        }
        Object result = null;
        try {
            method.setAccessible(true);
            result = method.invoke(action, args);
        } catch (Exception e) {
            e.printStackTrace();
            // The message reads the method's @AIMethodInject description, so methods passed here
            // are expected to carry that annotation.
            String info = "调用方法异常 "
                    + method.getAnnotation(AIMethodInject.class)
                    .method().getDescribe() + " " + e.toString();
            showMsg(c, info);
            LogHelper.e(InjectUtil.class.getSimpleName(), info);
        }
        return result;
    }

    /**
     * 提示信息
     */
    private static void showMsg(Context c, String msg) {
        // Without a context, the message goes only to the log.
        if (c == null) {
            LogHelper.e(InjectUtil.class.getSimpleName(), msg);
            return;
        }
        Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
    }
}
