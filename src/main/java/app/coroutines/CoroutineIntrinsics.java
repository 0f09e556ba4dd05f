package app.coroutines;

import f3.c2_2;
import f3.r0_2;
import f3.z_2;

import j3.k0_2;
import j3.n0_2;
import j3.v0_2;

import m2.m_2;
import m2.n_2;

import p2.d_2;
import p2.g_2;

import r2.e_2;
import r2.h_2;

import y2.p_2;

import z2.x_2;

public abstract class CoroutineIntrinsics {
	/**
	 * Runs block on the current thread. The context value set by v0_2.i is restored in finally,
	 * even when block throws.
	 */
	public static final void startUndispatched(p_2 block, Object r, d_2 completion) {
		d_2 continuation = h_2.a(completion);
		Object result;
		try {
			g_2 context = continuation.getContext();
			Object oldValue = v0_2.i(context, null);
			try {
				h_2.b(continuation);
				result = (!(block instanceof r2.a_2) ? q2.b_2.d(block, r, continuation) : ((p_2) x_2.a(block, 2)).f(r, continuation));
			} finally {
				v0_2.f(context, oldValue);
			}
		} catch (Throwable th) {
			// A throwable is delivered to the continuation as a failure result instead of being
			// thrown.
			m_2.a_2 companion = m_2.p;
			Object failure = m_2.a(n_2.a(th));
			continuation.l(failure);
			return;
		}
		// When block returns q2.b_2.e(), nothing is delivered here.
		if (result == q2.b_2.e()) {
			return;
		}
		Object resumeValue = m_2.a(result);
		continuation.l(resumeValue);
	}

	/**
	 * Runs block with cancellable as its continuation. A throwable is wrapped in z_2 so it goes
	 * through the same state path as a normal result.
	 */
	public static final Object invokeAndProcessResult(k0_2 cancellable, Object r, p_2 block) {
		Object obj;
		try {
			obj = (!(block instanceof r2.a_2) ? q2.b_2.d(block, r, cancellable) : ((p_2) x_2.a(block, 2)).f(r, cancellable));
		} catch (Throwable th) {
			obj = new z_2(th, false, 2, null);
		}
		if (obj == q2.b_2.e()) {
			return q2.b_2.e();
		}
		Object state = cancellable.r0(obj);
		// A c2_2.b state also yields q2.b_2.e().
		if (state == c2_2.b) {
			return q2.b_2.e();
		}
		if (!(state instanceof z_2)) {
			return c2_2.h(state);
		}
		Throwable e = ((z_2) state).a;
		d_2 uCont = cancellable.s;
		// The exception is passed through n0_2.a only when r0_2.d() holds and uCont is an e_2.
		throw sneakyThrow(!r0_2.d() || !(uCont instanceof e_2) ? e : n0_2.a(e, (e_2) uCont));
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
