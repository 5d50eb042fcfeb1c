package com.lanbelor.hl7v3.extractor;

/**
 * Reads a PIX revise feed (PRPA_IN201302UV02); the header readers of MessageExtractor serve it.
 */
public class RecordRevisedExtractor extends MessageExtractor {
}
