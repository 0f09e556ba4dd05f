package app.coroutines;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.TypeIntrinsics;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.DebugKt;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.StackTraceRecoveryKt;
import kotlinx.coroutines.internal.ThreadContextKt;

public abstract class CoroutineIntrinsics {
	/**
	 * Runs block on the current thread. The context value set by updateThreadContext is restored in
	 * finally, even when block throws.
	 */
	public static final void startUndispatched(Function2 block, Object r, Continuation completion) {
		Continuation continuation = DebugProbesKt.probeCoroutineCreated(completion);
		Object result;
		try {
			CoroutineContext context = continuation.getContext();
			Object oldValue = ThreadContextKt.updateThreadContext(context, null);
			try {
				DebugProbesKt.probeCoroutineResumed(continuation);
				result = (!(block instanceof BaseContinuationImpl) ? IntrinsicsKt.wrapWithContinuationImpl(block, r, continuation) : ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(r, continuation));
			} finally {
				ThreadContextKt.restoreThreadContext(context, oldValue);
			}
		} catch (Throwable th) {
			// A throwable is delivered to the continuation as a failure result instead of being
			// thrown.
			continuation.resumeWith(ResultKt.createFailure(th));
			return;
		}
		// When block returns COROUTINE_SUSPENDED, nothing is delivered here.
		if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			return;
		}
		continuation.resumeWith(result);
	}

	/**
	 * Runs block with cancellable as its continuation. A throwable is wrapped in CompletedExceptionally
	 * so it goes through the same state path as a normal result.
	 */
	public static final Object invokeAndProcessResult(ScopeCoroutine cancellable, Object r, Function2 block) {
		Object obj;
		try {
			obj = (!(block instanceof BaseContinuationImpl) ? IntrinsicsKt.wrapWithContinuationImpl(block, r, cancellable) : ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(r, cancellable));
		} catch (Throwable th) {
			obj = new CompletedExceptionally(th, false);
		}
		if (obj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			return IntrinsicsKt.getCOROUTINE_SUSPENDED();
		}
		Object state = cancellable.makeCompletingOnce$kotlinx_coroutines_core(obj);
		// A COMPLETING_WAITING_CHILDREN state also yields COROUTINE_SUSPENDED.
		if (state == JobSupportKt.COMPLETING_WAITING_CHILDREN) {
			return IntrinsicsKt.getCOROUTINE_SUSPENDED();
		}
		if (!(state instanceof CompletedExceptionally)) {
			return JobSupportKt.unboxState(state);
		}
		Throwable e = ((CompletedExceptionally) state).cause;
		Continuation uCont = cancellable.uCont;
		// The exception is passed through recoverStackTrace only when RECOVER_STACK_TRACES holds and
		// uCont is a CoroutineStackFrame.
		throw sneakyThrow(!DebugKt.getRECOVER_STACK_TRACES() || !(uCont instanceof CoroutineStackFrame) ? e : StackTraceRecoveryKt.recoverStackTrace(e, uCont));
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
