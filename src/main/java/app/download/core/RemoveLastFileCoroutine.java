/*
 * Suspend block that deletes the file named fileName from both DownloadManager.savingPath and
 * DownloadManager.finishFolderPath, logging each deletion. As a SuspendLambda of arity two, invoke
 * calls create to build a fresh copy bound to the new completion, then runs invokeSuspend on it.
 * invokeSuspend has no suspension points, so it finishes in one pass and returns Unit. Exceptions
 * inside the try, including the one for an unset savingPath, are printed rather than passed to the
 * caller.
 */
package app.download.core;

import android.util.Log;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.jalsania.pjzc.tiantiwallpaper.downloader.DownloadManager$removeLastFile$2", f = "DownloadManager.kt", l = {}, m = "invokeSuspend")
public final class RemoveLastFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {


    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((RemoveLastFileCoroutine) (Continuation) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure. This sits outside the try, so that
        // failure is not swallowed.
        ResultKt.throwOnFailure(obj);
        try {
            String savingPath = DownloadManager.savingPath;
            if (savingPath == null) {
                // savingPath is a lateinit property that has not been set yet
                Intrinsics.throwUninitializedPropertyAccessException("savingPath");
            }
            File file = new File(savingPath, fileName);
            File finishedFile = new File(DownloadManager.finishFolderPath, fileName);
            if (file.exists()) {
                file.delete();
                Log.d("DownloadManager", "Deleted last file " + file.getAbsolutePath());
            }
            if (finishedFile.exists()) {
                finishedFile.delete();
                Log.d("DownloadManager", "Deleted finished file " + finishedFile.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    public final String fileName;

    // Arity 2 matches the Function2 invoke(receiver, completion) shape.
    public RemoveLastFileCoroutine(String fileName, Continuation completion) {
        super(2, completion);
        this.fileName = fileName;
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        // Only fileName is carried into the copy; the receiver argument is not used.
        return (Continuation) new RemoveLastFileCoroutine(fileName, completion);
    }
}
