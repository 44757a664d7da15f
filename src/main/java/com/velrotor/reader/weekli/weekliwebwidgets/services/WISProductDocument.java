package com.velrotor.reader.weekli.weekliwebwidgets.services;

/**
 * A Weekli product saved for offline use: a brochure or a publication.
 */
public interface WISProductDocument {
}
