// Stand-in for a media3 internal that R8 renamed; the merged copy in UiTask (mode 7) only stores it.
package source;

public class PeriodId {
}
