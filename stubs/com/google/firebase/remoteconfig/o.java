// Stand-in for Firebase Remote Config's settings under the short name the app imports; b_2 is its
// builder.
package com.google.firebase.remoteconfig;

public class o {
    final long minimumFetchIntervalSeconds;

    o(long minimumFetchIntervalSeconds) {
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
    }

    public static class b_2 {
        private long minimumFetchIntervalSeconds;

        public b_2 a(long seconds) {
            minimumFetchIntervalSeconds = seconds;
            return this;
        }

        public o a() {
            return new o(minimumFetchIntervalSeconds);
        }
    }
}
