package com.valrinor.form.model.original.options;

/**
 * Options of a "table" widget (the rows of a one-to-many child table).
 */
public class TableFieldOptions extends BaseFieldOptions {
}
