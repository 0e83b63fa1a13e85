package f.a.b.c.a;

/**
 * Stand-in for the YouTube player library's initialization result, which no registry here serves.
 * The stand-in player never fails, so no result is ever handed on.
 */
public final class b {

    private b() {
    }
}
