package cn.privenex.sdk.utils.reflect;

/**
 * Calls methods by name on an object, over jOOR.
 */
public class Reflect {

    private final org.joor.Reflect delegate;

    private Reflect(org.joor.Reflect delegate) {
        this.delegate = delegate;
    }

    public static Reflect on(Object object) {
        return new Reflect(org.joor.Reflect.on(object));
    }

    /** Calls the method whose parameters accept the args; boxed values match primitives. */
    public Reflect call(String name, Object... args) {
        return new Reflect(delegate.call(name, args));
    }

    public <T> T get() {
        return delegate.get();
    }
}
