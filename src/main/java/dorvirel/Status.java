/*
 * The four phases of a run; StatusBarController picks one from a progress value.
 */
package dorvirel;

/**
 * Machine statuses, in the order a run goes through them; the status label shows their name.
 */
public enum Status {
	WAIT, SOLDERING, MEASURE, FINISHED
}
