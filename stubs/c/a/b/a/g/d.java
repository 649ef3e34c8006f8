// Stand-in for the Play services task-completion listener under the short name the app imports.
package c.a.b.a.g;

public interface d<T> {
    void a(i<T> task);
}
