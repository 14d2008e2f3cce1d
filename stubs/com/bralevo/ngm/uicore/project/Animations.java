// Stand-in for the engine's Animations (com.bralevo.ngm.uicore.project); registered tween types and interpolators.
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenSet;
import com.bralevo.ngm.uicore.animation.tween.TweenSlide;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class Animations {

    private static final Map<String, Class<? extends TweenAnimation>> tweens = new HashMap<>();
    private static final Map<String, Interpolator> interpolators = new HashMap<>();

    static {
        reset();
    }

    /** Clears the registries, leaving the engine's own tweens ("set", "slide") and interpolators ("linear", "ease.in", "ease.out"). */
    public static void reset() {
        tweens.clear();
        interpolators.clear();
        registerTween("set", TweenSet.class);
        registerTween("slide", TweenSlide.class);
        registerInterpolator("linear", Interpolator.LINEAR);
        registerInterpolator("ease.in", Interpolator.EASE_IN);
        registerInterpolator("ease.out", Interpolator.EASE_OUT);
    }

    public static void registerTween(String type, Class<? extends TweenAnimation> tweenClass) {
        tweens.put(type, tweenClass);
    }

    public static void registerInterpolator(String name, Interpolator interpolator) {
        interpolators.put(name, interpolator);
    }

    /** The interpolator registered under the node's text; null for none or an unknown name. */
    public static Interpolator getInterpolator(JMNode node) {
        if (!JMHelper.isValue(node) || JMHelper.isNull(node)) {
            return null;
        }
        String name = JMHelper.asValue(node).asText();
        Interpolator interpolator = interpolators.get(name);
        if (interpolator == null) {
            Logger.warn("[Animations] Unknown interpolator '" + name + "'");
        }
        return interpolator;
    }

    /** A new tween of the cfg's "type", set up from cfg. */
    @SuppressWarnings("unchecked")
    public static <T extends TweenAnimation> T createAndSetup(JMObject<JMNode> cfg) {
        String type = cfg.getString("type", null);
        Class<? extends TweenAnimation> tweenClass = tweens.get(type);
        if (tweenClass == null) {
            throw new IllegalArgumentException("Unknown tween type '" + type + "'");
        }
        T tween;
        try {
            tween = (T) tweenClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot create tween '" + type + "'", e);
        }
        tween.setup(cfg);
        return tween;
    }
}
