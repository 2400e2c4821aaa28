// AE2 stand-in: setting names.
package appeng.api.config;

public final class Settings {
	public static final Setting CPU_SELECTION_MODE = new Setting("cpu_selection_mode");

	public record Setting(String name) {
		public String getName() { return name; }
	}
}
