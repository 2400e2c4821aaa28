// AE2 stand-in: carry out or simulate.
package appeng.api.config;

public enum Actionable { MODULATE, SIMULATE }
