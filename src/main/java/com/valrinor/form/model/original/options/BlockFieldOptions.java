package com.valrinor.form.model.original.options;

/**
 * Options of a "block" widget (the container of a one-to-one child table's widgets).
 */
public class BlockFieldOptions extends BaseFieldOptions {
}
