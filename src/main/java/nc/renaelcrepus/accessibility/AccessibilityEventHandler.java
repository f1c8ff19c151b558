package nc.renaelcrepus.accessibility;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityEventHandler implements AccessibilityListener {

    public final AccessibilityMonitor controller;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // 获取事件类型
        int eventType = event.getEventType();
        // 获取事件源
        AccessibilityNodeInfo source = event.getSource();

        StringDecoder.decode(new byte[]{}, new byte[]{});
        new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(AccessibilityEvent.eventTypeToString(eventType))
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(source != null ? (Object) source.getClassName()
                        : (Object) StringDecoder.decode(new byte[]{}, new byte[]{}))
                .toString();

        // 只处理视图滚动事件和窗口状态变化事件
        if (eventType != 4096 && eventType != 32) {
            return;
        }

        AccessibilityMonitor monitor = this.controller;
        AccessibilityHandler handler = monitor.eventHandler;
        if (handler == null || handler.state == AccessibilityHandler.State.IDLE) {
            return;
        }

        boolean enabled = RemoteConfig.getBoolean(true,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});

        if (enabled) {
            if (eventType == 32) {
                AccessibilityHandler current = monitor.eventHandler;
                if (current.serviceConnected && current.state != AccessibilityHandler.State.FINISHED
                        && monitor.eventCount != event.getWindowId()) {
                    // 延迟处理，等待同一窗口的滚动事件
                    AccessibilityMonitor.PendingEventTask task = monitor.pendingTask;
                    task.pendingEvent = event;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    task.pendingEvent.getAction();
                    task.handler.postDelayed(task, 2000L);
                    return;
                }

                AccessibilityMonitor.PendingEventTask task = monitor.pendingTask;
                task.handler.removeCallbacks(task);
                task.pendingEvent = null;
            } else {
                if (eventType != 4096) {
                    return;
                }
                monitor.eventCount = event.getWindowId();
                AccessibilityMonitor.PendingEventTask task = monitor.pendingTask;

                if (task.pendingEvent != null
                        && event.getWindowId() == task.pendingEvent.getWindowId()) {
                    AccessibilityNodeInfo node = event.getSource();
                    boolean matched = false;
                    if (node != null && node.getClassName() != null) {
                        for (String className : AccessibilityUtils.fallbackClassNames) {
                            if (className.equals(node.getClassName())) {
                                matched = true;
                                break;
                            }
                        }
                    }

                    if (matched) {
                        AccessibilityMonitor.PendingEventTask pending = monitor.pendingTask;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        pending.pendingEvent.getAction();
                        pending.run();
                        pending.handler.removeCallbacks(pending);
                        pending.pendingEvent = null;
                    }
                }
            }

            monitor.eventHandler.handleEvent(event);
        } else {
            monitor.eventHandler.handleEvent(event);
        }
    }

    @Override
    public void onCustomEvent(int eventId, String value) {
    }

    @Override
    public void onInterrupt() {
    }

    public AccessibilityEventHandler(AccessibilityMonitor controller) {
        this.controller = controller;
    }
}
