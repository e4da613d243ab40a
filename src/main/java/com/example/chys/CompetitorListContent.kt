/*
 * Builds the rows of a competitor list in Compose. A function object, when applied to a
 * LazyListScope, adds one CompetitorItem per competitor, keyed by id, and each row gets a delete
 * callback that calls the view model inside a coroutine launched in the caller's scope.
 */
package com.example.chys

import android.app.Activity
import androidx.compose.foundation.lazy.LazyListScope
import com.example.chys.view_model.CompetitorListViewModel
import com.example.chys.view_model.data.CompetitorModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Content of the competitor LazyColumn: one CompetitorItem per competitor in the view model.
private class CompetitorListContent(
    private val competitorListViewModel: CompetitorListViewModel,
    private val existsCategories: ArrayList<String>,
    private val coroutineScope: CoroutineScope,
    private val activity: Activity?,
) : (LazyListScope) -> Unit {
    /**
     * The list is read once per call, and the count, key and content lambdas all index that same
     * snapshot, so positions stay aligned.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            val competitors = competitorListViewModel.competitors
            // Keys are competitor ids, so Compose tracks rows by id rather than position; ids must
            // be unique within the list.
            items(
                count = competitors.size,
                key = { position -> competitorKey(competitors[position]) },
                contentType = { null },
                itemContent = { position ->
                    CompetitorItem(
                        competitors[position],
                        existsCategories,
                        competitorDeleteClick(coroutineScope, competitorListViewModel, activity)
                    )
                }
            )
        }
    }
}

/**
 * Exposes the private class as a plain function type that can serve as LazyColumn content.
 */
fun competitorListItems(
    competitorListViewModel: CompetitorListViewModel,
    existsCategories: ArrayList<String>,
    coroutineScope: CoroutineScope,
    activity: Activity?,
): (LazyListScope) -> Unit = CompetitorListContent(competitorListViewModel, existsCategories, coroutineScope, activity)

fun competitorKey(competitor: CompetitorModel): Any = competitor.id

/**
 * The index must lie in 0 until competitors.size.
 */
fun competitorKey(competitors: List<CompetitorModel>, index: Int): Any = competitors[index].id

fun competitorContentType(competitors: List<CompetitorModel>, index: Int): Any? = null

fun competitorItemClick(): () -> Unit = {}

/**
 * Each call makes a new lambda that forwards its String unchanged to delete, run in a coroutine
 * tied to the given scope's lifetime.
 */
fun competitorDeleteClick(
    coroutineScope: CoroutineScope,
    competitorListViewModel: CompetitorListViewModel,
    activity: Activity?,
): (String) -> Unit = { coroutineScope.launch { competitorListViewModel.delete(it) } }
