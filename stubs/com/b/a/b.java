// Stand-in for the analytics SDK that MyApplication starts (an analytics service, not served):
// starting it with a context and key sends nothing; with logging on it logs the start.
package com.b.a;

import android.content.Context;
import android.util.Log;

public class b {

    public static class a {

        private boolean logEnabled;

        public a a(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public void a(Context context, String apiKey) {
            if (logEnabled) {
                Log.i("Analytics", "started with key " + apiKey);
            }
        }
    }
}
