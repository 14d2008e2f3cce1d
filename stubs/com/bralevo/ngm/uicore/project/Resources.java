// Stand-in for the engine's Resources (com.bralevo.ngm.uicore); texts and animations from the project files, no art.
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.resources.Slice;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import playn.core.Image;
import playn.core.PlayN;
import playn.core.Storage;
import playn.core.util.Callback;

public class Resources {

    public static Storage storage() {
        return PlayN.storage();
    }

    /** The text of key in "texts"; null when there is none. */
    public static String getText(String key) {
        JMObject<JMNode> texts = section("texts");
        return texts != null && texts.isValue(key) ? texts.getString(key) : null;
    }

    /** A new tween from the "animations" entry name; null when there is none. */
    public static <T extends TweenAnimation> T getAnimation(String name) {
        JMObject<JMNode> animations = section("animations");
        if (animations == null || !animations.isObject(name)) {
            return null;
        }
        return Animations.createAndSetup(JMM.toObject(animations.get(name)));
    }

    /** No sprite sheets are loaded by the stand-in. */
    public static Slice slice(String name) {
        return null;
    }

    /** A blank, ready placeholder of size 0: the stand-in reads no image files. */
    public static Image retrieveImage(String path) {
        return (Image) Proxy.newProxyInstance(Image.class.getClassLoader(), new Class<?>[]{Image.class}, new InvocationHandler() {
            @SuppressWarnings("unchecked")
            @Override
            public Object invoke(Object image, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                if (method.getName().equals("addCallback")) {
                    ((Callback<Object>) args[0]).onSuccess(image);
                }
                Class<?> type = method.getReturnType();
                if (type == boolean.class) {
                    return method.getName().equals("isReady");
                }
                return type == float.class ? (Object) 0f : type == int.class ? (Object) 0 : null;
            }
        });
    }

    private static JMObject<JMNode> section(String key) {
        JMObject<JMNode> data = Project.data();
        return data.isObject(key) ? JMM.toObject(data.get(key)) : null;
    }
}
