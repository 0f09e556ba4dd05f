/*
 * Tests CoroutineStarter and CoroutineIntrinsics with hand-made continuations instead of a running
 * scope. Recorder captures whatever a coroutine is resumed with, and NO_THREAD is a dispatcher
 * whose dispatch always throws. EXCLAIM and FAIL are suspend blocks in their raw Java form that
 * return at once or throw. No thread or event loop is involved, so every outcome is known when the
 * call returns.
 */
package app.coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.ScopeCoroutine;

import org.junit.Test;

public class CoroutineHelpersTest {
	/** A continuation that keeps what it is resumed with. */
	private static class Recorder implements Continuation<Object> {
		private final CoroutineContext context;
		/**
		 * Holds the raw resumeWith argument: the plain value on success, or a Result.Failure,
		 * since Kotlin's Result is seen from Java as Object.
		 */
		private Object result;

		Recorder(CoroutineContext context) {
			this.context = context;
		}

		@Override
		public CoroutineContext getContext() {
			return context;
		}

		@Override
		public void resumeWith(Object result) {
			this.result = result;
		}
	}

	/**
	 * Any coroutine resumed through this context throws from dispatch, so a dispatch failure can
	 * be checked both as a thrown exception and as the completion's failure.
	 */
	private static final CoroutineContext NO_THREAD = new CoroutineDispatcher() {
		@Override
		public void dispatch(CoroutineContext context, Runnable block) {
			throw new IllegalStateException("no thread to run on");
		}
	};

	/**
	 * Java sees a suspend block with a receiver as a Function2 of receiver and continuation.
	 * Returning a value rather than COROUTINE_SUSPENDED means it finished without suspending.
	 */
	private static final Function2<Object, Object, Object> EXCLAIM = (receiver, continuation) -> receiver + "!";
	private static final RuntimeException BOOM = new RuntimeException("boom");
	private static final Function2<Object, Object, Object> FAIL = (receiver, continuation) -> {
		throw BOOM;
	};

	private static Throwable failure(Recorder recorder) {
		// Valid only after a failed resume; after success, result is the plain value and this cast
		// throws ClassCastException.
		return ((Result.Failure) recorder.result).exception;
	}

	@Test
	public void startersResumeTheBlockAndHandOnADispatchersFailure() {
		Recorder completion = new Recorder(EmptyCoroutineContext.INSTANCE);
		// In an empty context the start runs synchronously, so completion already holds "tint!"
		// when the call returns.
		CoroutineStarter.startCoroutineWithReceiver(EXCLAIM, "tint", completion);
		assertEquals("tint!", completion.result);

		Recorder block = new Recorder(EmptyCoroutineContext.INSTANCE);
		// The Recorder passed as the block is resumed with Unit, the value a start resumes with.
		CoroutineStarter.startCoroutine(block, new Recorder(EmptyCoroutineContext.INSTANCE));
		assertEquals(Unit.INSTANCE, block.result);

		Recorder refused = new Recorder(NO_THREAD);
		// The dispatcher's exception both escapes the call and reaches the completion as the very
		// same object.
		Throwable thrown = assertThrows(IllegalStateException.class,
				() -> CoroutineStarter.startCoroutineWithReceiver(EXCLAIM, "tint", refused));
		assertSame(thrown, failure(refused));

		Recorder told = new Recorder(NO_THREAD);
		thrown = assertThrows(IllegalStateException.class, () -> CoroutineStarter.startCoroutine(
				IntrinsicsKt.createCoroutineUnintercepted(EXCLAIM, "tint", told), told));
		assertSame(thrown, failure(told));
	}

	@Test
	public void startUndispatchedDeliversTheResultOrTheFailure() {
		Recorder completion = new Recorder(EmptyCoroutineContext.INSTANCE);
		CoroutineIntrinsics.startUndispatched(EXCLAIM, "tint", completion);
		assertEquals("tint!", completion.result);

		// Reuses completion; the earlier "tint!" is overwritten by the Result.Failure holding
		// BOOM.
		CoroutineIntrinsics.startUndispatched(FAIL, "tint", completion);
		assertSame(BOOM, failure(completion));
	}

	@Test
	public void invokeAndProcessResultReturnsThrowsOrSuspends() {
		Recorder uCont = new Recorder(EmptyCoroutineContext.INSTANCE);
		// Each call gets a fresh ScopeCoroutine over uCont. The block's value comes back directly,
		// its exception is rethrown as the same object, and a suspension marker is returned
		// unchanged.
		assertEquals("tint!", CoroutineIntrinsics.invokeAndProcessResult(new ScopeCoroutine<>(uCont.context, uCont), "tint", EXCLAIM));
		assertSame(BOOM, assertThrows(RuntimeException.class,
				() -> CoroutineIntrinsics.invokeAndProcessResult(new ScopeCoroutine<>(uCont.context, uCont), "tint", FAIL)));
		assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), CoroutineIntrinsics.invokeAndProcessResult(
				new ScopeCoroutine<>(uCont.context, uCont), "tint", (receiver, continuation) -> IntrinsicsKt.getCOROUTINE_SUSPENDED()));
	}
}
