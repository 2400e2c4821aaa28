// AE2 stand-in: whether a storage operation is carried out or only simulated.
package appeng.api.config;

public enum Actionable { MODULATE, SIMULATE }
