package app.looper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;

import f.h.b.f_2;

import java.lang.reflect.Field;

public class LooperHelper {
    public static LooperHelper instance;

    public int threadCount = 1;
    public HandlerThread asyncThread;
    public Handler asyncHandler;
    public Handler mainHandler;

    public LooperHelper() {
        threadCount = 2;
        // 线程个数上限为6
        if (threadCount > 6) {
            threadCount = 6;
        }
        // async thread
        asyncThread = new HandlerThread("bt-single-async-thread");
        asyncThread.start();
        // async handler
        asyncHandler = new Handler(asyncThread.getLooper());

        // main handler
        mainHandler = new Handler(Looper.getMainLooper());

        // msg queue
        final Looper mainLooper = Looper.getMainLooper();
        final Looper curLooper = Looper.myLooper();
        if (curLooper == mainLooper) {
            Looper.myQueue();
        } else {
            MessageQueue queue = null;
            try {
                Field field = f_2.findField(mainLooper.getClass(), "mQueue");
                field.setAccessible(true);
                queue = (MessageQueue) field.get(mainLooper);
            } catch (Throwable e) {
            }
            if (queue instanceof MessageQueue) {
            } else {
                // 反射拿不到时，到主线程上获取消息队列
                Runnable getQueue = new Runnable() {
                    @Override
                    public void run() {
                        Looper.myQueue();
                    }
                };
                mainHandler.post(getQueue);
            }
        }
    }
}
