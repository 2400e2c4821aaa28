package com.selnera.blocks;

/** Marks blocks whose shape depends on the capabilities of their neighbours. */
public interface CapabilityDependentShape {
}
