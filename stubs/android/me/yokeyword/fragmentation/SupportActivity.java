// Stand-in for me.yokeyword.fragmentation.SupportActivity (Fragmentation library, not served
// here): an AppCompatActivity; the project calls none of the library's own members.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
}
