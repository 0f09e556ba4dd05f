// Stand-in for the consent SDK's request parameters. a_2 is its builder: b(settings) takes the
// debug settings, a() builds.
package p1;

public class d_2 {
	public static class a_2 {
		public a_2 b(p1.a_2 debugSettings) {
			return this;
		}

		public d_2 a() {
			return new d_2();
		}
	}
}
