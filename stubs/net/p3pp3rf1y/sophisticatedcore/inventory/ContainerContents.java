// Sophisticated Core stand-in: a contents record.
package net.p3pp3rf1y.sophisticatedcore.inventory;

public class ContainerContents {}
