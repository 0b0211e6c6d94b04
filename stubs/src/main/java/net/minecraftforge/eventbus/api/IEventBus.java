// Stand-in of Forge's IEventBus: register(Object) finds @SubscribeEvent methods by their one event parameter;
// post calls the matching handlers in priority order and tells whether the event was cancelled.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public interface IEventBus {
    void register(Object target);

    boolean post(Event event);

    static IEventBus create() {
        record Handler(Object target, Method method, SubscribeEvent info) {}
        List<Handler> handlers = new ArrayList<>();
        return new IEventBus() {
            public void register(Object target) {
                for (Method m : target.getClass().getMethods()) {
                    SubscribeEvent info = m.getAnnotation(SubscribeEvent.class);
                    // Static methods are skipped and a Class target is scanned as a Class object,
                    // so register(SomeClass.class), which Forge uses for static handlers,
                    // registers nothing here.
                    if (info == null || Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1
                            || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
                    handlers.add(new Handler(target, m, info));
                }
                handlers.sort(Comparator.comparing(h -> h.info().priority()));
            }

            public boolean post(Event event) {
                for (Handler h : List.copyOf(handlers)) {
                    if (!h.method().getParameterTypes()[0].isInstance(event)) continue;
                    if (event.isCanceled() && !h.info().receiveCanceled()) continue;
                    try {
                        h.method().invoke(h.target(), event);
                    } catch (InvocationTargetException e) {
                        if (e.getCause() instanceof RuntimeException r) throw r;
                        if (e.getCause() instanceof Error r) throw r;
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
                return event.isCanceled();
            }
        };
    }
}
