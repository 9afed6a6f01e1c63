package velledex;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/**
 * The assisted factory of LogWorker: WorkManager hands over the context and parameters.
 */
public interface LogWorkerCreator extends WorkerAssistedFactory {
    @Override
    ListenableWorker create(Context context, WorkerParameters workerParameters);
}
