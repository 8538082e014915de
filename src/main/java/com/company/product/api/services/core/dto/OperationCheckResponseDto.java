package com.company.product.api.services.core.dto;

/**
 * The outcome of checking whether an operation may run: the reasons that block it, if any.
 */
public class OperationCheckResponseDto {
    private String[] blockingItems;

    public String[] getBlockingItems() {
        return blockingItems;
    }
}
