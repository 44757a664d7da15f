package dk.velrotor.my_downloads

import com.velrotor.reader.base.model.Catalog

/** Helpers of the downloads screen. */
object Util {

    /** The catalog of no issue, standing for "nothing selected". */
    val emptyCatalog = Catalog()
}
