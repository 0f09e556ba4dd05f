package app.coroutines;

import j3.l_2;

import m2.m_2;
import m2.n_2;
import m2.s_2;

import p2.d_2;

import y2.p_2;

public abstract class CoroutineStarter {
	/**
	 * The failure goes to completion first and is then rethrown, so the caller sees it too.
	 */
	private static final void resumeWithException(d_2 completion, Throwable e) {
		m_2.a_2 companion = m_2.p;
		Object failure = m_2.a(n_2.a(e));
		completion.l(failure);
		throw sneakyThrow(e);
	}

	/**
	 * Creates block's continuation and resumes it with s_2.a. A throwable from either step goes to
	 * completion and is rethrown.
	 */
	public static final void startCoroutine(d_2 block, d_2 completion) {
		try {
			d_2 startCoroutineUninterceptedOrReturn = q2.b_2.c(block);
			m_2.a_2 companion = m_2.p;
			Object value = m_2.a(s_2.a);
			l_2.b(startCoroutineUninterceptedOrReturn, value);
		} catch (Throwable th) {
			resumeWithException(completion, th);
		}
	}

	/**
	 * Same as startCoroutine, but arg1 and completion are bound to block before the continuation
	 * is created.
	 */
	public static final void startCoroutineWithReceiver(p_2 block, Object arg1, d_2 completion) {
		try {
			d_2 startCoroutineUninterceptedOrReturn = q2.b_2.c(q2.b_2.a(block, arg1, completion));
			m_2.a_2 companion = m_2.p;
			Object value = m_2.a(s_2.a);
			l_2.b(startCoroutineUninterceptedOrReturn, value);
		} catch (Throwable th) {
			resumeWithException(completion, th);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
