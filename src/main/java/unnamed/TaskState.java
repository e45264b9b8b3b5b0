/*
 * Enumerates five task states: Runing, Paused, Stoped, Killed and Create.
 */
package unnamed;

public enum TaskState {
	Runing,
	Paused,
	Stoped,
	Killed,
	Create;
}
