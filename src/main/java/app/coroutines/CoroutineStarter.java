/*
 * Starts coroutines by intercepting a continuation with its context's dispatcher and resuming it
 * with Unit through the cancellable path. A throwable from creating, intercepting or resuming is
 * first delivered to completion as a failure and then rethrown to the caller.
 */
package app.coroutines;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

public abstract class CoroutineStarter {
	private static final void resumeWithException(Continuation completion, Throwable e) {
		completion.resumeWith(ResultKt.createFailure(e));
		// sneakyThrow never returns; throwing its result only satisfies the compiler.
		throw sneakyThrow(e);
	}

	/**
	 * Creates block's continuation and resumes it with Unit.INSTANCE. A throwable from either step goes
	 * to completion and is rethrown.
	 */
	public static final void startCoroutine(Continuation block, Continuation completion) {
		// block is already the continuation to run, so completion is used only if starting fails.
		try {
			Continuation continuation = IntrinsicsKt.intercepted(block);
			DispatchedContinuationKt.resumeCancellableWith(continuation, Unit.INSTANCE);
		} catch (Throwable th) {
			resumeWithException(completion, th);
		}
	}

	public static final void startCoroutineWithReceiver(Function2 block, Object arg1, Continuation completion) {
		try {
			// Builds the coroutine from block with arg1 as its receiver and completion as its
			// final continuation, then intercepts it.
			Continuation continuation = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, arg1, completion));
			DispatchedContinuationKt.resumeCancellableWith(continuation, Unit.INSTANCE);
		} catch (Throwable th) {
			resumeWithException(completion, th);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked after erasure, so checked throwables pass without a throws
		// clause.
		throw (T) thrown;
	}
}
