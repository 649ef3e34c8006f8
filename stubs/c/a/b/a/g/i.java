// Stand-in for the Play services task type under the short name the app imports. It hands on to
// the real com.google.android.gms.tasks.Task, which calls listeners back on the main looper.
package c.a.b.a.g;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class i<T> {
    private final Task<T> task;

    public i(Task<T> task) {
        this.task = task;
    }

    public i<T> a(Activity activity, d<T> listener) {
        task.addOnCompleteListener(activity, completed -> listener.a(this));
        return this;
    }

    public boolean e() {
        return task.isSuccessful();
    }

    public T b() {
        return task.getResult();
    }
}
