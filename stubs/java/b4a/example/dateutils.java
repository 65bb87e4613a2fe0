// Stand-in for the DateUtils library module: only its Period type is used.
package b4a.example;

public class dateutils {
    public static class _period {
        public int Years, Months, Days, Hours, Minutes, Seconds;
    }
}
