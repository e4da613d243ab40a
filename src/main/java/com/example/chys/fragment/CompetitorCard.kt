/*
 * Renders one competitor as a clickable row card with three areas: a fixed-width left column
 * holding the car number plate and optional car model, a weighted middle column with name and
 * category, and a trailing slot the caller fills. CompetitorCard lays out the row and delegates
 * the plate to CarNumber. The isCurrent flag only changes the card background, from the theme's
 * tertiary container to a fixed gray.
 */
package com.example.chys.fragment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.example.chys.view_model.data.CompetitorModel

@Composable
fun CompetitorCard(
    model: CompetitorModel, onClick: () -> Unit = {},
    isCurrent: Boolean,
    endContent: @Composable () -> Unit = {}
) {
    Card(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 2.dp)
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(corner = CornerSize(16.dp)),
        colors = CardDefaults.cardColors(
            containerColor = if (isCurrent)
                MaterialTheme.colorScheme.tertiaryContainer
            else
                Color.Gray
        )
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The fixed width keeps the middle column starting at the same offset on every card,
            // whatever the plate text length.
            Column(
                modifier = Modifier.width(110.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CarNumber(carNumber = model.carNumber)
                // A null model emits nothing, so the left column shrinks to the plate's height.
                model.carModel?.let {
                    Text(
                        text = it,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            // weight(1f) gives this column whatever width remains after the fixed left column and
            // the end slot are measured.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = model.name, fontWeight = FontWeight.Bold)
                Text(text = model.category)
            }
            Column(horizontalAlignment = Alignment.Start) {
                // With the default endContent this column is empty.
                endContent()
            }
        }
    }
}

@Composable
fun CarNumber(carNumber: String?) {
    Card(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 2.dp)
            .width(100.dp),
        shape = RectangleShape,
        colors = CardDefaults.cardColors(
            containerColor = Color.White,
        )
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null number shows a fixed text in the default style, while a real number is drawn
            // black and bold on the white plate.
            when (carNumber) {
                null -> Text(text = "x 000 xx 00")
                else -> Text(text = carNumber, color = Color.Black, fontWeight = FontWeight.Bold)
            }
        }
    }
}
