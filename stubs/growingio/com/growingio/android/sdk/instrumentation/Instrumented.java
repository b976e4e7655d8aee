// Stand-in for GrowingIO's marker annotation, which is not served.
package com.growingio.android.sdk.instrumentation;

public @interface Instrumented {
}
