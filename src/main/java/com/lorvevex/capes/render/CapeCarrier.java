package com.lorvevex.capes.render;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Carries the wearer's UUID on the object it is attached to.
 */
@Environment(EnvType.CLIENT)
public interface CapeCarrier {
    /**
     * The wearer's UUID carried on this object; lorvevex$setWearer replaces it.
     */
    UUID lorvevex$wearer();

    void lorvevex$setWearer(UUID wearer);
}
