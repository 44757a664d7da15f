package dk.velrotor.newest_issue

import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.utils.Logging

/** Loads the issues related to the module's issue (other titles, same date) into the module. */
suspend fun KioskRepository.loadRelationCoroutine(module: NewestIssueModule) {
    val item = module.provisionalItem
    runCatching { getRelationsCoroutine(item) }
        .onSuccess {
            module.provisional = it
            module.contentChanged()
        }
        .onFailure { Logging.error(this, "Loading the issues related to ${item.customer}/${item.catalog} failed", it) }
}
