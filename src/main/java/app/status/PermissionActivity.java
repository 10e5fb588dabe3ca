package app.status;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the player screens, which ask for the storage permission themselves.
 */
public class PermissionActivity extends AppCompatActivity {
}
