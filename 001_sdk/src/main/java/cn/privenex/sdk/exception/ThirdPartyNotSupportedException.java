/*
 * An exception whose message starts with the source class's simple name, e.g. "Foo: msg".
 */
package cn.privenex.sdk.exception;

public class ThirdPartyNotSupportedException extends Exception {

    public ThirdPartyNotSupportedException(Class<?> source, String message, Throwable cause) {
        super(source.getSimpleName() + ": " + message, cause);
    }
}
