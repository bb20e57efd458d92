/*
 * Carries one log_id, set through the Lombok builder; it is 0 if left unset.
 */
package com.tellazo.alpha.event;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class RecordItemUpdateEvent {
    private int log_id;
}
