package com.selnera.capability;

import com.selnera.uninos.graph.EndpointRegistry;
import com.selnera.uninos.graph.LevelNodeGraph;

/** The capability state that a server level carries; implemented by MixinServerLevel. */
public interface CapabilityLevel {

	void hbm$redrawCapabilityShapes();

	<N> LevelNodeGraph<N> hbm$addNodeGraph();

	EndpointRegistry hbm$capabilityEndpoints();

	void hbm$invalidateChunk(long chunkKey);
}
