/*
 * Creates views by name for layout inflation. Five factory methods each build one fixed widget
 * type from a context and attribute set. createViewByName loads any View class by reflection
 * instead and caches its constructor in the shared static CONSTRUCTOR_CACHE, keyed by the bare
 * name. The public arrays hold framework package prefixes and single platform attribute ids.
 */
package actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Constructor;

import o.Y;

import y.V_2;

public class NavGraph {
    /**
     * This is the two-argument (Context, AttributeSet) constructor shape that createViewByName
     * requires of every class it loads.
     */
    public static final Class<?>[] CONSTRUCTOR_SIGNATURE = new Class[] {Context.class, AttributeSet.class};

    public static final int[] ON_CLICK_ATTRS = new int[] {android.R.attr.onClick};

    public static final int[] HEADING_ATTRS = new int[] {android.R.attr.accessibilityHeading};
    public static final int[] PANE_TITLE_ATTRS = new int[] {android.R.attr.accessibilityPaneTitle};

    public static final int[] FOCUSABLE_ATTRS = new int[] {android.R.attr.screenReaderFocusable};
    public static final String[] CLASS_PREFIXES = new String[] {
            "android.widget.",
            "android.view.",
            "android.webkit."
    };
    public static final V_2 CONSTRUCTOR_CACHE = new V_2(0);
    /**
     * One array is reused for every reflective call on this instance; slot 0 becomes the Context
     * argument and slot 1 the AttributeSet argument.
     */
    public final Object[] constructorArgs = new Object[2];
    public o.n_2 createFirstView(Context context, AttributeSet attrs) {
        return new o.n_2(context, attrs);
    }

    public o.o_2 createSecondView(Context context, AttributeSet attrs) {
        return new o.o_2(context, attrs, 2130968751);
    }

    public o.p_2 createThirdView(Context context, AttributeSet attrs) {
        return new o.p_2(context, attrs, 2130968779);
    }

    public o.A_2 createFourthView(Context context, AttributeSet attrs) {
        return new o.A_2(context, attrs);
    }

    /**
     * 创建第五个视图的函数
     * @param context 上下文对象
     * @param attrs 属性集合，用于自定义视图
     * @return 创建的对象
     */
    public Y createFifthView(Context context, AttributeSet attrs) {
        return new Y(context, attrs);
    }

    /**
     * 通过名称创建视图
     * @param context 上下文对象
     * @param name 视图的名称
     * @param prefix 视图名称的前缀(可为null)
     * @return 创建的视图对象
     */
    public final View createViewByName(Context context, String name, String prefix) {
        // The cache key is the name alone, so a constructor cached for a name is reused whatever
        // prefix a later call passes.
        Constructor<? extends View> constructor = (Constructor<? extends View>) CONSTRUCTOR_CACHE.get(name);

        try {
            // 如果构造函数为空，则获取类加载器并加载类，然后缓存构造函数
            if (constructor == null) {
                ClassLoader classLoader = context.getClassLoader();
                Class<? extends View> clazz;
                if (prefix != null) {
                    // Passing false loads the class without running its static initializer;
                    // asSubclass throws ClassCastException for a class that is not a View, and the
                    // catch below turns that into null.
                    clazz = Class.forName(prefix.concat(name), false, classLoader).asSubclass(View.class);
                } else {
                    clazz = Class.forName(name, false, classLoader).asSubclass(View.class);
                }

                constructor = clazz.getConstructor(CONSTRUCTOR_SIGNATURE);
                CONSTRUCTOR_CACHE.put(name, constructor);
            }
            // 设置构造函数可访问，并创建视图对象
            constructor.setAccessible(true);
            // Every call shares the single constructorArgs array; attrs stays as the caller set it.
            constructorArgs[0] = context;
            return constructor.newInstance(constructorArgs);
        } catch (Exception e) {
            return null;
        }
    }
}
