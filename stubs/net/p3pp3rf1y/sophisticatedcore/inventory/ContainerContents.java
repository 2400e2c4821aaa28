// Sophisticated Core stand-in: one backpack's stored contents record.
package net.p3pp3rf1y.sophisticatedcore.inventory;

public class ContainerContents {}
