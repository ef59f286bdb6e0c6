package com.ixlatia.player;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Starts the app as a device does: the manifest's content providers (FirebaseInitProvider) run
 * before App.onCreate, and Retrofit answers on the main thread. Firebase apps live in statics that
 * outlive a test, so they are deleted after each one.
 */
public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Retrofit delivers callbacks on the main thread only when it sees Android's VM
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            ClassLoader loader = bootstrappedMethod.getDeclaringClass().getClassLoader();
            Object context = loader.loadClass("org.robolectric.RuntimeEnvironment").getMethod("getApplication").invoke(null);
            Class<?> firebaseApp = loader.loadClass("com.google.firebase.FirebaseApp");
            for (Object app : (List<?>) firebaseApp.getMethod("getApps", loader.loadClass("android.content.Context")).invoke(null, context)) {
                firebaseApp.getMethod("delete").invoke(app);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            super.afterTest(method, bootstrappedMethod);
        }
    }
}
