// Stand-in for the engine's Scene (com.bralevo.ngm.uicore); a root panel from the project's "scenes", and a typed view.
package com.bralevo.ngm.uicore.stage;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Loader;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Future;
import com.bralevo.utils.log.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Scene<T extends View> {

    private Panel root;
    private T view;
    private final List<Future> failed = new ArrayList<Future>();

    private final Loader<Scene<T>> loader = new Loader<Scene<T>>() {
        @Override
        public void loadByGroup(String group, SceneLoadHandler handler) {
            load(handler);
        }

        @Override
        public Info getInfo() {
            return new Info() {
                @Override
                public boolean hasErrors() {
                    return !failed.isEmpty();
                }

                @Override
                public List<Future> getFailed() {
                    return failed;
                }
            };
        }
    };

    /**
     * Built on first use: a panel set up from the project data's "scenes" entry named by this
     * class's simple name (empty when there is none), then init().
     */
    public Panel root() {
        if (root == null) {
            Panel panel = new Panel();
            panel.setScene(this);
            JMObject<JMNode> scenes = JMM.toObject(Project.data().get("scenes"));
            String name = getClass().getSimpleName();
            if (scenes.isObject(name)) {
                panel.setup(JMM.toObject(scenes.get(name)).copy());
            }
            root = panel;
            init();
        }
        return root;
    }

    /** Builds the scene's own widgets into root(); called once. */
    public void init() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    /** The topmost scene on the stage has the focus. */
    public boolean isFocused() {
        return Stage.top() == this;
    }

    public Loader<Scene<T>> getLoader() {
        return loader;
    }

    /** There is no art to load: the scene is built on the next engine frame, failures are kept in getLoader().getInfo(). */
    public void load(final SceneLoadHandler handler) {
        handler.onStart(this);
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                failed.clear();
                try {
                    root();
                } catch (RuntimeException e) {
                    Logger.error("[Scene] " + Scene.this.getClass().getSimpleName() + " failed to build", e);
                    failed.add(Future.failure(e));
                }
                handler.onProgress(Scene.this, 1, 1);
                handler.onFinish(Scene.this);
            }
        });
    }

    /** The view interface of T; each method gives root()'s widget with the method's name or its @JMM value as id. */
    @SuppressWarnings("unchecked")
    public T view() {
        if (view == null) {
            final Map<Method, Widget> cache = new HashMap<Method, Widget>();
            view = (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{viewType()}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    com.bralevo.ngm.uicore.stage.views.JMM jmm = method.getAnnotation(com.bralevo.ngm.uicore.stage.views.JMM.class);
                    Widget widget = cache.get(method);
                    if (widget == null) {
                        widget = root().lookup(jmm != null && !jmm.value().isEmpty() ? jmm.value() : method.getName());
                        if (widget != null && jmm != null && jmm.cache() == ViewCacheType.CACHE) {
                            cache.put(method, widget);
                        }
                    }
                    return widget;
                }
            });
        }
        return view;
    }

    private Class<?> viewType() {
        for (Class<?> c = getClass(); c != Scene.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && View.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                }
            }
        }
        return View.class;
    }
}
